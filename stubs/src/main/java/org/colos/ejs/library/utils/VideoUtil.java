// Stand-in for the simulation library's video tool, which the simulation only constructs.
package org.colos.ejs.library.utils;

public class VideoUtil { }
