// Stand-in for a library listener role TaggedHolder takes on (widgetsupport.ItemListener); it asks for no member.
package widgetsupport;

public interface ItemListener {
}
