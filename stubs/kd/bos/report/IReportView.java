// Stand-in for the platform's kd.bos.report.IReportView: the view of a report, which runs its operations.
package kd.bos.report;

public interface IReportView {

    void invokeOperation(String operationKey);
}
