// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served here: the parsed animation. This
// stand-in does not decode SVGA; the entity only records where the file came from and its size.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(val source: String, val byteCount: Int)
