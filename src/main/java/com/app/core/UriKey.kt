package com.app.core

/** The Glide signature of a row's thumbnail: the record's source URL. */
typealias UriKey = com.bumptech.glide.signature.ObjectKey
