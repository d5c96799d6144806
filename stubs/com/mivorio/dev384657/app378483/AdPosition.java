// Stand-in for the ad network's placement type: where an ad goes on a screen; NONE shows none.
package com.mivorio.dev384657.app378483;

public enum AdPosition {
    NONE
}
