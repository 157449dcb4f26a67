/*
 * Adds the deltaX and deltaY fixed at construction to the grid's running totalOffsetX and
 * totalOffsetY each time an offset change is reported, so n reports move the totals by n times the
 * deltas.
 */
package com.br.brisania.sidurdemo;

final class ScrollOffsetListener implements OffsetCallback {
            private int deltaY;
            private int deltaX;
            final DynamicGridView grid;
            public ScrollOffsetListener(DynamicGridView gridView,int deltaY, int deltaX){
                grid=gridView;
                this.deltaY=deltaY;
                this.deltaX=deltaX;
            }
            @Override
            public final void onOffsetChanged(int from, int to) {
                grid.totalOffsetX = grid.totalOffsetX + deltaX;
                grid.totalOffsetY = grid.totalOffsetY + deltaY;
            }
        }
