/*
 * Inspector that rejects every global tag, whichever tag is passed.
 */
package uz.finex.bans.lib.yaml.inspector;

import uz.finex.bans.lib.yaml.nodes.Tag;

public final class UnTrustedTagInspector implements TagInspector {
    @Override
    public boolean isGlobalTagAllowed(Tag tag) {
        return false;
    }
}
