/*
 * Reads the owners granted to the signed-in user from mdr_userowner, matched on the user id held
 * in RequestContext. Returns them as a set, or as a list copied from that set in the same order.
 */
package kd.drp.mdr.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

/**
 * 用户工具类
 */
public class UserUtil {

    /**
     * 获得当前用户授权的所有者ID集合
     * @return Set<Object>
     */
    public static Set<Object> getAuthorizedOwnerIDs() {
        QFilter qFilter = new QFilter("user.id", "=", RequestContext.get().getCurrUserId());
        // A LinkedHashSet drops repeated owner ids but keeps query order, which getOwnerIDs keeps
        // too.
        Set<Object> ownerids = new LinkedHashSet<>();
        // owner.id is read under the alias ownerid; with no matching rows the set is empty.
        for (Row row : ORM.create().queryDataSet(UserUtil.class.getName(), "mdr_userowner", "owner.id ownerid",
                qFilter.toArray())) {
            ownerids.add(row.get("ownerid"));
        }
        return ownerids;
    }

    /**
     * 获得当前用户授权的所有者ID列表
     * @return List<Object>
     */
    public static List<Object> getOwnerIDs() {
        return new ArrayList<>(getAuthorizedOwnerIDs());
    }
}
