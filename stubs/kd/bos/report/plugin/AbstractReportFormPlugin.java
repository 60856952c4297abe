// Stand-in for the platform's kd.bos.report.plugin.AbstractReportFormPlugin: a report form, given its view by the host.
package kd.bos.report.plugin;

import java.util.EventObject;

import kd.bos.report.IReportView;

public abstract class AbstractReportFormPlugin {

    private IReportView view;

    public void setView(IReportView view) {
        this.view = view;
    }

    public IReportView getView() {
        return view;
    }

    public void initialize() {
    }

    public void afterBindData(EventObject e) {
    }
}
