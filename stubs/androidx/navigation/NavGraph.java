// Stand-in for AndroidX NavGraph, read from a res/navigation XML: <navigation android:id app:startDestination>
// holding <fragment android:id android:name android:label> destinations and <action android:id app:destination>.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import l0.B_2;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the XML in one pass; an action attaches to the fragment it sits in, or to the graph when
 * it is outside any fragment.
 */
public final class NavGraph extends B_2 {
    public int startDestinationId;
    final SparseArray<B_2> nodes = new SparseArray<>();

    public B_2 findNode(int id) {
        return id == this.id ? this : nodes.get(id);
    }

    public static NavGraph inflate(Context context, int graphResId) {
        NavGraph graph = new NavGraph();
        B_2 current = graph;
        try (XmlResourceParser p = context.getResources().getXml(graphResId)) {
            for (int type = p.next(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
                if (type == XmlPullParser.END_TAG && "fragment".equals(p.getName())) {
                    current = graph;
                } else if (type == XmlPullParser.START_TAG) {
                    String tag = p.getName();
                    if ("navigation".equals(tag)) {
                        // A nested navigation element overwrites this graph's id and start
                        // destination here rather than making a child graph as AndroidX does.
                        graph.id = ref(p, "id");
                        graph.startDestinationId = ref(p, "startDestination");
                    } else if ("fragment".equals(tag)) {
                        current = new B_2();
                        current.id = ref(p, "id");
                        String name = p.getAttributeValue(index(p, "name"));
                        current.className = name.startsWith(".") ? context.getPackageName() + name : name;
                        int label = index(p, "label");
                        if (label >= 0) {
                            int res = p.getAttributeResourceValue(label, 0);
                            current.label = res != 0 ? context.getText(res) : p.getAttributeValue(label);
                        }
                        graph.nodes.put(current.id, current);
                    } else if ("action".equals(tag)) {
                        current.actions.put(ref(p, "id"), ref(p, "destination"));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphResId, e);
        }
        return graph;
    }

    static int index(XmlResourceParser p, String name) {
        for (int i = 0; i < p.getAttributeCount(); i++) {
            if (name.equals(p.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    static int ref(XmlResourceParser p, String name) {
        int i = index(p, name);
        return i < 0 ? 0 : p.getAttributeResourceValue(i, 0);
    }
}
