/*
 * Loads the rows of example/data.sql once, then runs the order summary and promotion reports as
 * users 1, 2 and 3, turning each result row into one space-joined string so whole reports compare
 * as lists. The reports read the user from the shared RequestContext, so each helper sets it just
 * before it queries. A last test checks that the form asks its view for refresh once its data is
 * bound.
 */
package kd.drp.dpa.report;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.ORM;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the reports as the platform does, on the rows of example/data.sql: user 1 holds owners 11 and 12, user 2
 * owner 13, user 3 none.
 */
public class ReportTest {

    /**
     * Runs once before all tests, so every test reads the same rows.
     */
    @BeforeClass
    public static void loadRows() throws Exception {
        try (Connection connection = DriverManager.getConnection(ORM.URL);
             FileReader rows = new FileReader("example/data.sql")) {
            RunScript.execute(connection, rows);
        }
    }

    @Test
    public void orderSummaryCountsTheOrdersAndReturnsOfTheUsersOwnersPerPeriod() throws Throwable {
        // The order and the return of 1 January fall in today and this month too, on such days.
        String both = "2 150.00 2 42.50";
        // On any day but 1 January only one order of 100.00 and one return of 30.00 fall today.
        String today = LocalDate.now().getDayOfYear() == 1 ? both : "1 100.00 1 30.00";
        // Outside January, likewise, only the single order and return fall in this month.
        String month = LocalDate.now().getMonthValue() == 1 ? both : "1 100.00 1 30.00";
        // The rows come in the order today, this month, this year; the year holds both orders,
        // 150.00, and both returns, 42.50, of owners 11 and 12.
        assertEquals(Arrays.asList("今日 " + today, "今月 " + month, "今年 " + both), orderRows(1));
    }

    @Test
    public void orderSummaryGivesZeroWhereThereAreNoReturnsOrNoOwners() throws Throwable {
        // Index 2 is the year row: user 2's owner 13 has one order of 900.00 and no returns, which
        // still read 0 and 0.
        assertEquals("今年 1 900.00 0 0", orderRows(2).get(2));
        // User 3 holds no owners: counts read 0 while the order amount stays null.
        assertEquals("今年 0 null 0 0", orderRows(3).get(2));
    }

    @Test
    public void promotionSumsTheLeftQuantityOfApprovedRunningLimitsPerRunningPolicy() {
        // Member days matches no approved running limit, so its sum stays null instead of 0.
        assertEquals(Arrays.asList("Spring sale 12.00", "Member days null"), promotionRows(1));
        assertEquals(Arrays.asList("Dealer week 20.00"), promotionRows(2));
    }

    @Test
    public void formRunsRefreshAfterItsDataIsBound() {
        List<String> operations = new ArrayList<>();
        OrderSimpleRpt form = new OrderSimpleRpt();
        // The view only records each operation key, so the test sees exactly what the form
        // invokes.
        form.setView(operations::add);
        // initialize is not called: afterBindData alone must issue the refresh.
        form.afterBindData(new EventObject(form));
        assertEquals(Arrays.asList("refresh"), operations);
    }

    private static List<String> promotionRows(long userId) {
        RequestContext.get().setCurrUserId(userId);
        List<String> rows = new ArrayList<>();
        for (Row row : new PromotionPortRpt().query(new ReportQueryParam(), null)) {
            rows.add(row.get("promotionname") + " " + row.get("sumqty"));
        }
        return rows;
    }

    private static List<String> orderRows(long userId) throws Throwable {
        RequestContext.get().setCurrUserId(userId);
        List<String> rows = new ArrayList<>();
        for (Row row : new OrderSimpleQueryRpt().query(new ReportQueryParam(), null)) {
            // The key returnamont is spelled as the report names that column; reads ignore case.
            rows.add(row.get("dateregion") + " " + row.get("orderqty") + " " + row.get("orderamount") + " "
                + row.get("returnqty") + " " + row.get("returnamont"));
        }
        return rows;
    }
}
