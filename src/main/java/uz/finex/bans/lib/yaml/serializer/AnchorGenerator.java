/*
 * Supplies the next anchor name for a given node.
 */
package uz.finex.bans.lib.yaml.serializer;

import uz.finex.bans.lib.yaml.nodes.Node;

public interface AnchorGenerator {
    String nextAnchor(Node node);
}
