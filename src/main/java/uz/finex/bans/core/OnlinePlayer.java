/*
 * A connected sender that has an address and can be kicked.
 */
package uz.finex.bans.core;

public interface OnlinePlayer extends Sender {
    String ip();
    void kick(net.kyori.adventure.text.Component screen);
}
