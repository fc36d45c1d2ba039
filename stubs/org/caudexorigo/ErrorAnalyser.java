// Stands in for the caudexorigo library, which no registry serves: only the member HttpClient calls.
package org.caudexorigo;

public final class ErrorAnalyser {

    private ErrorAnalyser() {
    }

    /**
     * The innermost cause of the given throwable, following getCause() to its end.
     */
    public static Throwable findRootCause(Throwable t) {
        Throwable root = t;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        return root;
    }

}
