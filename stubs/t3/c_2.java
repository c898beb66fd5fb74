package t3;

/**
 * Stand-in for the consent SDK's form-loaded listener.
 */
public interface c_2 {
    void b(t2.j_2 form);
}
