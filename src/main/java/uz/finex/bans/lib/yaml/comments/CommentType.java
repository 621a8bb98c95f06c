/*
 * Lists the three kinds of comment: blank line, block, and in-line.
 */
package uz.finex.bans.lib.yaml.comments;

public enum CommentType {
    BLANK_LINE,
    BLOCK,
    IN_LINE
}
