// Stand-in for protobuf-kotlin's DslList (a read-only list view).
package protodsl;

import java.util.AbstractList;
import java.util.List;

public final class DslList extends AbstractList {
    private final List list;

    public DslList(List list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
