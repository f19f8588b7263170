/*
 * Callback that receives a single MYCOBMODEL through next.
 */
package com.garbera.piingnew;

import com.com.garbera.model.MYCOBMODEL;

interface ONNext {
    void next(MYCOBMODEL mycobmodel);
}
