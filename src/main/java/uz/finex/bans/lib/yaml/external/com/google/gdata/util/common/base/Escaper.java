/*
 * Escaping contract in two forms: one takes and returns a String, the other takes and returns an
 * Appendable.
 */
package uz.finex.bans.lib.yaml.external.com.google.gdata.util.common.base;

public interface Escaper {
    String escape(String string);

    Appendable escape(Appendable out);
}
