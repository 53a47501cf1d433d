/*
 * Makes header and footer rows of the product grid span every column, while each product cell
 * takes one column.
 */
package com.normevo.store59.cart;

class HeaderSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup{
    
    final ShopHomeFragment fragment;
    
    HeaderSpanSizeLookup(ShopHomeFragment fragment){this.fragment = fragment;}

    @Override
    public int getSpanSize(int index) {
        // With the two-column manager set up in onCreateView, a header at index 0 gets span 2 and
        // a product gets 1.
        if(fragment.adapter.isHeader(index) || fragment.adapter.isFooter(index)) return fragment.gridLayoutManager.getSpanCount();
        return 1;
    }
}
