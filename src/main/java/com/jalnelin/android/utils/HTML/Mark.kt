package com.jalnelin.android.utils.HTML

// Marker type for spans that record where a list item starts
interface Mark
