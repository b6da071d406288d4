// Stand-in for a library callback role TaggedHolder takes on (widgetsupport.ItemCallback); it asks for no member.
package widgetsupport;

public interface ItemCallback {
}
