// Stand-in for the platform's kd.bos.orm.ORM: queries an in-memory H2 database made from schema.sql.
package kd.bos.orm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;

public class ORM {

    /** The database, open for the whole run; the host loads its rows here. */
    public static final String URL = "jdbc:h2:mem:drp;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

    public static ORM create() {
        return new ORM();
    }

    /** Runs sql with params bound in order; property path customer.id names column customer_id. */
    public DataSet queryDataSet(String algoKey, String sql, Object[] params) {
        String columns = sql.replaceAll("\\b([A-Za-z_]\\w*)\\.(?=[A-Za-z_])", "$1_");
        try (Connection connection = DriverManager.getConnection(URL);
             PreparedStatement statement = connection.prepareStatement(columns)) {
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                statement.setObject(i + 1, param instanceof Date ? new Timestamp(((Date) param).getTime()) : param);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                return new DataSet(resultSet);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Selects the fields of the entity's rows that meet all filters. */
    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        StringBuilder sql = new StringBuilder("select ").append(selectFields).append(" from ").append(entityName)
            .append(" where 1=1");
        List<Object> params = new ArrayList<>();
        for (QFilter filter : filters) {
            sql.append(" and ").append(filter.toSql(params));
        }
        return queryDataSet(algoKey, sql.toString(), params.toArray());
    }
}
