package android.support.v7.recyclerview;

/** Lets javac resolve the R$* classes of this package, which the library names as nested in R. */
public final class R {
}
