// Stand-in for Glide's Resource.
package resource;

/**
 * Empty here, while Glide's Resource declares get, getSize, recycle and getResourceClass.
 */
public interface Resource {
}
