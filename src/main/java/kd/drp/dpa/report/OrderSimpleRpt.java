/*
 * Runs the view's refresh operation after data binding, so the report list loads without the user
 * asking.
 */
package kd.drp.dpa.report;

import java.util.EventObject;

import kd.bos.report.IReportView;
import kd.bos.report.plugin.AbstractReportFormPlugin;

/**
 *简单报表，绑定数据后刷新
 */
public class OrderSimpleRpt extends AbstractReportFormPlugin {

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public IReportView getView() {
        return super.getView();
    }

    @Override
    public void afterBindData(EventObject e) {
        getView().invokeOperation("refresh");
    }
}
