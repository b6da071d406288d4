// Stand-in for AppCompat Toolbar's expanded-action-view presenter (n1_2 is its mangled name here; b the expanded item).
package n;

import m.m_2;

public class n1_2 {
    public m_2 b;
}
