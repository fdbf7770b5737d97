package com.jetbrains.thinclient.link

/** How the client's connections came about, for statistics: through a link. */
val remDevLinkFlowType: String = "link"
