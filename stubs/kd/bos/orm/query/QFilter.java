// Stand-in for the platform's kd.bos.orm.query.QFilter: conditions on an entity's properties, all to hold.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;

public class QFilter {

    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        and(property, compare, value);
    }

    public QFilter and(String property, String compare, Object value) {
        conditions.add(new Object[] {property, compare, value});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /** The conditions as SQL; their values are added to params in order. An empty "in" holds for no row. */
    public String toSql(List<Object> params) {
        StringJoiner sql = new StringJoiner(" and ");
        for (Object[] condition : conditions) {
            if (!"in".equals(condition[1])) {
                sql.add(condition[0] + " " + condition[1] + " ?");
                params.add(condition[2]);
                continue;
            }
            Collection<?> values = (Collection<?>) condition[2];
            StringJoiner marks = new StringJoiner(",", condition[0] + " in (", ")");
            for (Object value : values) {
                marks.add("?");
                params.add(value);
            }
            sql.add(values.isEmpty() ? "1=0" : marks.toString());
        }
        return sql.toString();
    }
}
