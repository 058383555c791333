// Stand-in for the ads SDK's request builder.
package c.e.b.b.h.a;

import java.util.HashSet;
import java.util.Set;

public class tp {
    public final Set<String> d = new HashSet<>();
}
