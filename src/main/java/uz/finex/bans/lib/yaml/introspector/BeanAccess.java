/*
 * Three modes of bean access: default, field, or property.
 */
package uz.finex.bans.lib.yaml.introspector;

public enum BeanAccess {
    DEFAULT,
    FIELD,
    PROPERTY
}
