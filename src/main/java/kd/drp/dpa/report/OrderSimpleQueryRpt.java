/*
 * Builds a three-row order summary for the owners of the signed-in user: today, this month and
 * this year. query turns each period into inclusive start and end strings, and queryregiondataset
 * runs a return-order aggregate, writes its count and amount into the order query as literal
 * columns, then runs the purchase-order aggregate. getInClause and getQueryParams both read the
 * shared ownerid list, so the number of "?" placeholders matches the owner ids passed, followed by
 * the two date bounds. The three single-period results are unioned into one data set.
 */
package kd.drp.dpa.report;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.drp.mdr.common.util.UserUtil;

import org.apache.log4j.Logger;

/**
 * 订单查询报表
 */
public class OrderSimpleQueryRpt extends AbstractReportListDataPlugin {

    /*
   授权的所有者ID列表
     */
    protected List<Object> ownerid = UserUtil.getOwnerIDs();

    /**
     * Only used to log a date parse failure before it is rethrown.
     */
    private static Logger LOG = Logger.getLogger(OrderSimpleQueryRpt.class);

    /**
     * Ignores the report filter arguments; the periods come from the server's current date.
     */
    @Override
    public DataSet query(ReportQueryParam queryParam, Object o) throws Throwable {
        //ownerid为null时按空列表处理
        if (ownerid == null) {
            // Replaced so getInClause can call isEmpty and getQueryParams can copy the list.
            ownerid = new ArrayList<>();
        }
        //当日
        LocalDate now = LocalDate.now();

        // Digits and colons in these patterns are copied literally, so only the date part varies.
        String start = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd 00:00:00"));
        String end = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd 23:59:59"));
        DataSet dayset = queryregiondataset(start, end, ResManager.loadKDString("今日", "OrderSimpleQueryRpt_0", "drp-dpa-report", new Object[0]));

        //当月
        start = now.format(DateTimeFormatter.ofPattern("yyyy-MM-01 00:00:00"));
        // The last day comes from the calendar, so it is 28, 29, 30 or 31 as the month requires.
        end = now.with(TemporalAdjusters.lastDayOfMonth()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd 23:59:59"));
        DataSet monthset = queryregiondataset(start, end, ResManager.loadKDString("今月", "OrderSimpleQueryRpt_1", "drp-dpa-report", new Object[0]));

        //今年
        start = now.format(DateTimeFormatter.ofPattern("yyyy-01-01 00:00:00"));
        end = now.format(DateTimeFormatter.ofPattern("yyyy-12-31 23:59:59"));
        DataSet yearset = queryregiondataset(start, end, ResManager.loadKDString("今年", "OrderSimpleQueryRpt_2", "drp-dpa-report", new Object[0]));

        // Each period set has one label column, so the union yields one row per period.
        return dayset.union(monthset).union(yearset);
    }

    /**
     * 获得日期字符串
     *
     * @param sdf 日期格式
     * @return String
     */
    private String getdatestr(SimpleDateFormat sdf) {

        // Formats the current moment with the given pattern.
        return sdf.format(new Date());
    }

    /**
     * 查询指定区间数据
     *
     * @param begindate 开始时间
     * @param enddate   结束时间
     * @param dateregion 时间区间
     */
    private DataSet queryregiondataset(String begindate, String enddate,String dateregion) {
        // Both queries below reuse the same clause and parameter array because each has the owner
        // list first and then the two date placeholders.
        ORM orm = ORM.create();
        String inClause = getInClause();
        Object[] params = getQueryParams(begindate, enddate);
        //退货单查询
        String returnsql = "select count(id) as returnqty,sum(totalamount) as returnamont from mdr_returnorder where customer.id in "
                + inClause + " and createtime >= ? and createtime <= ?";
        // Return orders are filtered on createtime, while purchase orders below use orderdate.
        DataSet returnDataSet = orm.queryDataSet(this.getClass().getName(), returnsql, params);
        // The return totals become literal SQL text, so the return set can be closed right after.
        String returninfo = getReturnInfo(returnDataSet);
        returnDataSet.close();

        //订单查询
        String ordersql = "select '"
                + dateregion + "' as dateregion, count(id) as orderqty,sum(totalorderamount) as orderamount " + returninfo +
                " from dpa_purorder where customer.id in " + inClause + " and orderdate >= ? and orderdate <= ?";
        // Both bounds are inclusive, so dates stored at 00:00:00 count.
        return orm.queryDataSet(this.getClass().getName(), ordersql, params);
    }

    /**
     * 获得退货信息的查询列
     * @param returnDataSet 退货查询结果
     * @return 拼接的查询列
     */
    private String getReturnInfo(DataSet returnDataSet) {
        // For each row, appends ",<count> as returnqty,<amount> as returnamont", e.g. 3 returns
        // worth 150.00 give ",3 as returnqty,150.00 as returnamont"; with no rows the result is
        // empty.
        StringBuilder sb = new StringBuilder();
        for (Row row:returnDataSet){
            sb.append(',').append(row.getBigDecimal("returnqty")).append(" as returnqty");
            // A null sum or zero amount is written as the literal 0, so the column never holds
            // null.
            if (row.getBigDecimal("returnamont") == null
                || row.getBigDecimal("returnamont").compareTo(BigDecimal.ZERO) == 0)
            {
                sb.append(',').append(" 0 as returnamont");
            } else
            {
                sb.append(',').append(row.getBigDecimal("returnamont")).append(" as returnamont");
            }
        }
        return sb.toString();
    }

    /**
     * 获得所有者ID的占位符字符串
     * @return 形如(?,?)的字符串，无所有者时为(0)
     */
    private String getInClause(){
        // With no owners the clause matches id 0 and has no placeholders, leaving only the two
        // dates in the parameter array.
        if (ownerid.isEmpty()) {
            return "(0)";
        }
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < ownerid.size(); i++){
            sb.append("?,");
        }
        // Drops the trailing comma, e.g. three owners give "(?,?,?)".
        return sb.substring(0, sb.length() - 1) + ")";
    }

    /**
     * 获得查询参数
     * @param begindate 开始时间
     * @param enddate 结束时间
     * @return Object[]
     */
    private Object[] getQueryParams(String begindate, String enddate) {
        // The copy keeps the shared ownerid list unchanged when the dates are appended.
        if (ownerid != null) {
            List<Object> newList = new ArrayList<>(ownerid);
            // This pattern matches the strings built in query, so parsing turns them back into
            // Date values.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = null;
            Date endTime = null;
            try {
                startTime = simpleDateFormat.parse(begindate);
                endTime = simpleDateFormat.parse(enddate);
            }  catch (Exception e) {
                LOG.error(e.getMessage());
                // Any parse failure stops the report with a business exception carrying a
                // localized message.
                throw new KDBizException(ResManager.loadKDString("日期转换异常", "OrderSimpleQueryRpt_3", "drp-dpa-report", new Object[0]));
            }

            newList.add(startTime);
            newList.add(endTime);

            return newList.toArray();
        }
        // Reached only if ownerid is null, which query rules out by replacing it first.
        return new Object[0];
    }
}
