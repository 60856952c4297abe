// Stand-in for the platform's kd.bos.algo.JoinDataSet: a left join of two DataSets on one key.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JoinDataSet {

    private final DataSet left;
    private final DataSet right;
    private String[] keys;
    private String[][] fields;

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftField, String rightField) {
        keys = new String[] {leftField, rightField};
        return this;
    }

    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        fields = new String[][] {leftFields, rightFields};
        return this;
    }

    /** One row per left row, with the fields of the right row of the same key, or nulls. */
    public DataSet finish() {
        List<Row> rows = new ArrayList<>();
        for (Row leftRow : left) {
            Row match = null;
            for (Row rightRow : right) {
                match = Objects.equals(leftRow.get(keys[0]), rightRow.get(keys[1])) ? rightRow : match;
            }
            Row row = new Row();
            Row[] from = {leftRow, match};
            for (int side = 0; side < 2; side++) {
                // A field "name alias" is read as name and written as alias.
                for (String field : fields[side]) {
                    String[] parts = field.trim().split("\\s+");
                    row.put(parts[parts.length - 1], from[side] == null ? null : from[side].get(parts[0]));
                }
            }
            rows.add(row);
        }
        return new DataSet(rows);
    }
}
