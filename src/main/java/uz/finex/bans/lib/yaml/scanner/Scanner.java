/*
 * Token source with methods to test against several token IDs, peek at or get a token, and reset a
 * document index.
 */
package uz.finex.bans.lib.yaml.scanner;

import uz.finex.bans.lib.yaml.tokens.Token;

public interface Scanner {
    boolean checkToken(Token.ID... choices);

    Token peekToken();

    Token getToken();

    void resetDocumentIndex();
}
