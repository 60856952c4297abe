// Stand-in for the platform's kd.bos.algo.DataSet: query results held in memory.
package kd.bos.algo;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSet implements Iterable<Row> {

    final List<Row> rows;

    DataSet(List<Row> rows) {
        this.rows = rows;
    }

    /** Reads all rows of a JDBC result. */
    public DataSet(ResultSet resultSet) throws SQLException {
        this(new ArrayList<>());
        ResultSetMetaData meta = resultSet.getMetaData();
        while (resultSet.next()) {
            Row row = new Row();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                row.put(meta.getColumnLabel(i), resultSet.getObject(i));
            }
            rows.add(row);
        }
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.iterator();
    }

    /** The rows are held in memory, so nothing is left to release. */
    public void close() {
    }

    public DataSet union(DataSet other) {
        List<Row> all = new ArrayList<>(rows);
        all.addAll(other.rows);
        return new DataSet(all);
    }

    public JoinDataSet leftJoin(DataSet right) {
        return new JoinDataSet(this, right);
    }
}
