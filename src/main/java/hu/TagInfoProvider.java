//~ not shown
