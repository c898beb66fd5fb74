package t3;

/**
 * Stand-in for the consent SDK's failure listener (update or form load).
 */
public interface FormErrorListener {
    void onFormError(t2.i0_2 error);
}
