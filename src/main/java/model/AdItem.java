/*
 * Shared fields with no logic; being Serializable lets rows travel inside serialized extras.
 */
package model;

import java.io.Serializable;

/** One row of the house-ads list: title, subtitle and icon address. */
public class AdItem implements Serializable {
    public String title;
    public String subtitle;
    public String iconUrl;
}
