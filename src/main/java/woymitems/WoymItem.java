package woymitems;

/**
 * One row of the post composer: its type and whether its section is collapsed.
 */
public class WoymItem {

    public final ItemType type;
    /** set while the section's content is folded away */
    public boolean expanded;

    public WoymItem(ItemType type) {
        this.type = type;
    }
}
