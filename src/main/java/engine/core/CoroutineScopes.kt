package engine.core

/**
 * Three named scopes; each implementation decides which dispatcher backs each one.
 */
public interface CoroutineScopes {
    val ioScope : Ch.f_2;
    val defaultScope : Ch.f_2;
    val mainScope : Ch.f_2;
}
