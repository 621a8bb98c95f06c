// Stand-in for the Paper server API.
package org.bukkit.entity;

public class HumanEntity extends org.bukkit.command.CommandSender {
    public HumanEntity(String name) { super(name, false); }
}
