/*
 * Builds an object from a node, with a second step that receives the node together with an object.
 */
package uz.finex.bans.lib.yaml.constructor;

import uz.finex.bans.lib.yaml.nodes.Node;

public interface Construct {
    Object construct(Node node);

    void construct2ndStep(Node node, Object object);
}
