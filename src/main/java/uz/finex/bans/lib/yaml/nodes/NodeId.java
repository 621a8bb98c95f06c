/*
 * Four node kinds: scalar, sequence, mapping, and anchor.
 */
package uz.finex.bans.lib.yaml.nodes;

public enum NodeId {
    scalar,
    sequence,
    mapping,
    anchor
}
