// Stand-in for the platform's kd.bos.entity.report.ReportQueryParam: the report's query settings.
package kd.bos.entity.report;

public class ReportQueryParam {
}
