// Stand-in for the AppCompat internal l.a_2 whose a() ActionClickListener case 3 calls; nothing in the app reaches it.
package l;

public class a_2 {
    public void a() {
    }
}
