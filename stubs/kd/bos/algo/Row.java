// Stand-in for the platform's kd.bos.algo.Row: one row of a DataSet, read by column name.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class Row {

    // Column names are kept in lower case, so reads ignore case.
    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String name, Object value) {
        values.put(name.toLowerCase(), value);
    }

    public Object get(String name) {
        return values.get(name.toLowerCase());
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
