/*
 * Lists promotion policies with status D that are running now and belong to the user's authorized
 * owners, with the summed remaining limit quantity from active limit records. query reads the
 * server time, and queryregiondataset groups limit records per promotion policy id, then
 * left-joins them onto the matching policies.
 */
package kd.drp.dpa.report;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.entity.report.AbstractReportListDataPlugin;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.TimeServiceHelper;
import kd.drp.mdr.common.util.UserUtil;

public class PromotionPortRpt extends AbstractReportListDataPlugin {

    /**
     * Owners of the user signed in when the report is created.
     */
    private Set<Object> ownerids = UserUtil.getAuthorizedOwnerIDs();

    @Override
    public DataSet query(ReportQueryParam reportQueryParam, Object o) {
        // ownerids为null时按空集合处理
        if (ownerids == null) {
            // Lets isEmpty in queryregiondataset run without a null check.
            ownerids = new HashSet<>();
        }
        // 当前日期下活动
        Date nowTime = TimeServiceHelper.now();
        return queryregiondataset(nowTime);
    }

    private DataSet queryregiondataset(Date nowdate){
        ORM orm = ORM.create();
        // With no owners the limit query is skipped and a policy query filtered on the empty owner
        // set is returned, with the raw policy columns.
        if (ownerids.isEmpty()) {
            return orm.queryDataSet(this.getClass().getName(), "dpm_policy", "id, name, starttime, endtime",
                new QFilter("owner.id", "in", ownerids).toArray());
        }
        // 剩余的限次数量
        StringBuilder limitsql = new StringBuilder();
        limitsql.append("select policy.promotionpolicy.id as id ,sum(qtylimititems.leftlimitqty) as sumqty ");
        limitsql.append("from dpm_limit where status ='C' and enable=1 ");
        limitsql.append("and starttime <= ? and endtime >= ? ");
        limitsql.append("group by policy.promotionpolicy.id ");
        // Both placeholders get the same time, so only limits whose window contains now are
        // summed.
        List<Object> newList = new ArrayList<>(2);
        newList.add(nowdate);
        newList.add(nowdate);
        DataSet set = orm.queryDataSet(this.getClass().getName(), limitsql.toString(), newList.toArray());
        // 把时间和授权数据添加到过滤器中
        QFilter qFilter = new QFilter("policystatus", "=", 'D');
        qFilter.and("endtime", ">=", nowdate);
        qFilter.and("starttime", "<=", nowdate);
        qFilter.and("owner.id", "in", ownerids);
        DataSet dataSet = orm.queryDataSet(this.getClass().getName(), "dpm_policy",
                "id, name, starttime, endtime", qFilter.toArray());
        // The left join keeps policies that have no active limit; their sumqty is null.
        return dataSet.leftJoin(set).on("id", "id")
            .select(new String[] {"name promotionname", "starttime", "endtime"}, new String[] {"sumqty"}).finish();
    }
}
