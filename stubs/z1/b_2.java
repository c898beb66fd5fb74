package z1;

/**
 * Stand-in for the ads SDK's initialization listener; the stand-in SDK reports nothing to it.
 */
public interface b_2 {
}
