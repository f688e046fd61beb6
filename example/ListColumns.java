/*
 * Lists database metadata from the command line. With three arguments it prints each table's code
 * and name. Given a fourth, a table code, it prints each column's code, type, mapped Java type and
 * name, tab-separated.
 */
import com.ai.abc.studio.util.DBMetaDataUtil;
import com.ai.abc.studio.util.pdm.Column;
import com.ai.abc.studio.util.pdm.Table;

public class ListColumns {
    public static void main(String[] args) throws Exception {
        // Any fourth argument switches to column listing, and arguments after the fourth are
        // ignored.
        if (args.length < 4) {
            for (Table table : DBMetaDataUtil.getTables(args[0], args[1], args[2])) {
                System.out.println(table.getTableCode() + "\t" + table.getTableName());
            }
            return;
        }
        for (Column column : DBMetaDataUtil.getTableColumns(args[0], args[1], args[2], args[3])) {
            System.out.println(column.getCode() + "\t" + column.getType() + "\t"
                    + DBMetaDataUtil.columnDataTypeToJavaType(column.getType()) + "\t" + column.getName());
        }
    }
}
