/*
 * Decides, for each tag, whether a global tag is allowed.
 */
package uz.finex.bans.lib.yaml.inspector;

import uz.finex.bans.lib.yaml.nodes.Tag;

public interface TagInspector {
    boolean isGlobalTagAllowed(Tag tag);
}
