// Does the report engine's part: opens each report through the form, with a view whose refresh prints its rows.
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.EventObject;

import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.ORM;
import kd.drp.dpa.report.OrderSimpleQueryRpt;
import kd.drp.dpa.report.OrderSimpleRpt;
import kd.drp.dpa.report.PromotionPortRpt;

import org.h2.tools.RunScript;

public class ReportExample {

    /** args[0]: the SQL script of rows; args[1]: the signed-in user's id. */
    public static void main(String[] args) throws Exception {
        // Loads the script's rows into the database at ORM.URL; its DB_CLOSE_DELAY=-1 keeps them
        // once this connection closes.
        try (Connection connection = DriverManager.getConnection(ORM.URL); FileReader rows = new FileReader(args[0])) {
            RunScript.execute(connection, rows);
        }
        // The reports read the user from the shared RequestContext, so it must be set before they
        // query; args[1] must parse as a long.
        RequestContext.get().setCurrUserId(Long.parseLong(args[1]));
        for (AbstractReportListDataPlugin report : new AbstractReportListDataPlugin[] {new OrderSimpleQueryRpt(),
                new PromotionPortRpt()}) {
            System.out.println(report.getClass().getSimpleName());
            OrderSimpleRpt form = new OrderSimpleRpt();
            // Only the "refresh" operation runs this report's query and prints its rows indented;
            // other keys do nothing.
            form.setView(operationKey -> {
                if ("refresh".equals(operationKey)) {
                    try {
                        for (Row row : report.query(new ReportQueryParam(), null)) {
                            System.out.println("  " + row);
                        }
                    } catch (Throwable e) {
                        // query declares Throwable, which the view's method cannot throw, so it is
                        // wrapped unchecked.
                        throw new IllegalStateException(e);
                    }
                }
            });
            // Follows the host's order; afterBindData invokes refresh on the view, which prints
            // the rows.
            form.initialize();
            form.afterBindData(new EventObject(form));
        }
    }
}
