// Stand-in for kotlin.jvm.internal.Ref.FloatRef (shrunk name z_2): a float a lambda captures and
// changes. Own class, since Ref.FloatRef is final; Java, since Kotlin declares nothing in kotlin.*.
package kotlin.jvm.internal;

public final class z_2 {
    public float a;
}
