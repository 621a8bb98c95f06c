/*
 * Turns a data object into a node.
 */
package uz.finex.bans.lib.yaml.representer;

import uz.finex.bans.lib.yaml.nodes.Node;

public interface Represent {
    Node representData(Object data);
}
