onScoring({
  "matchId": {"tournamentId": {"name": "summer-2026", "id": "501"}, "name": "summer-2026-02", "id": 1002},
  "matchInfo": {
    "description": "1st ODI",
    "matchType": "ODI",
    "matchDate": "2026-12-01T10:00:00+0000",
    "oversLimit": 50,
    "matchState": "C",
    "isLimitedOvers": true,
    "battingOrder": [0, 1],
    "teams": [
      {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "players": [
          {
            "id": 1201,
            "fullName": "Tom Ashby",
            "shortName": "T Ashby",
            "nationality": "English",
            "dateOfBirth": "1994-06-12",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1202,
            "fullName": "Ravi Colton",
            "shortName": "R Colton",
            "nationality": "English",
            "dateOfBirth": "1997-02-03",
            "rightHandedBat": true
          },
          {
            "id": 1203,
            "fullName": "Luke Fennell",
            "shortName": "L Fennell",
            "nationality": "English",
            "dateOfBirth": "1996-09-21",
            "rightHandedBat": false
          },
          {
            "id": 1204,
            "fullName": "Sam Draper",
            "shortName": "S Draper",
            "nationality": "English",
            "dateOfBirth": "1998-11-30",
            "rightHandedBat": true
          },
          {"id": 1205, "fullName": "Owen Hale", "shortName": "O Hale", "nationality": "English", "dateOfBirth": "1995-04-08", "rightHandedBat": true}
        ],
        "captainId": 1201,
        "wicketKeeperId": 1202,
        "captain": {"id": 1201},
        "wicketKeeper": {"id": 1202}
      },
      {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "players": [
          {
            "id": 1501,
            "fullName": "Pieter Kruger",
            "shortName": "P Kruger",
            "nationality": "South African",
            "dateOfBirth": "1993-01-17",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1502,
            "fullName": "Thabo Nkosi",
            "shortName": "T Nkosi",
            "nationality": "South African",
            "dateOfBirth": "1999-07-25",
            "rightHandedBat": true
          },
          {
            "id": 1503,
            "fullName": "Jan van Wyk",
            "shortName": "J van Wyk",
            "nationality": "South African",
            "dateOfBirth": "1996-03-14",
            "rightHandedBat": true
          },
          {
            "id": 1504,
            "fullName": "Keegan Adams",
            "shortName": "K Adams",
            "nationality": "South African",
            "dateOfBirth": "1997-12-02",
            "rightHandedBat": false
          },
          {
            "id": 1505,
            "fullName": "Dale Botha",
            "shortName": "D Botha",
            "nationality": "South African",
            "dateOfBirth": "1995-10-09",
            "rightHandedBat": true
          }
        ],
        "captainId": 1501,
        "wicketKeeperId": 1503,
        "captain": {"id": 1501},
        "wicketKeeper": {"id": 1503}
      }
    ],
    "matchSummary": "South Africa won by 4 wickets",
    "matchStatus": {"text": "South Africa won by 4 wickets", "outcome": "B"}
  },
  "currentState": {"currentInningsIndex": 1, "currentBatsmen": [], "recentOvers": [{"ovNo": 48, "ovBalls": ["2", "4"]}]},
  "innings": [
    {
      "inningsNumber": 1,
      "overProgress": "50.0",
      "runRate": "5.02",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 251,
        "wkts": 8,
        "allOut": false,
        "battingStats": [
          {"playerId": 1201, "r": 48, "b": 61, "sr": "78.69", "4s": 5, "6s": 0, "mod": {"text": "c Nkosi b Adams"}},
          {"playerId": 1202, "r": 83, "b": 90, "sr": "92.22", "4s": 7, "6s": 2, "mod": {"text": "b Botha"}},
          {"playerId": 1203, "r": 29, "b": 35, "sr": "82.86", "4s": 2, "6s": 0, "mod": {"text": "run out (Kruger)"}}
        ],
        "bowlingStats": [
          {"playerId": 1505, "ov": "10", "maid": 2, "r": 41, "w": 3, "d": 0, "e": "4.10", "wd": 0, "nb": 0},
          {"playerId": 1504, "ov": "10", "maid": 0, "r": 52, "w": 2, "d": 0, "e": "5.20", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1201, "r": 70, "w": 1, "bp": {"over": 15, "ball": 1, "innings": 1}},
          {"playerId": 1203, "r": 131, "w": 2, "bp": {"over": 27, "ball": 5, "innings": 1}}
        ],
        "extras": {"wideRuns": 5, "legByeRuns": 4, "noBallRuns": 1, "byeRuns": 0, "penaltyRuns": 0}
      }
    },
    {
      "inningsNumber": 2,
      "overProgress": "47.1",
      "runRate": "5.39",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 254,
        "wkts": 6,
        "allOut": false,
        "battingStats": [
          {"playerId": 1501, "r": 102, "b": 111, "sr": "91.89", "4s": 9, "6s": 3, "mod": {"text": "not out"}},
          {"playerId": 1503, "r": 57, "b": 63, "sr": "90.48", "4s": 4, "6s": 1, "mod": {"text": "c Ashby b Hale"}},
          {"playerId": 1502, "r": 18, "b": 26, "sr": "69.23", "4s": 1, "6s": 0, "mod": {"text": "lbw b Draper"}}
        ],
        "bowlingStats": [
          {"playerId": 1204, "ov": "10", "maid": 0, "r": 55, "w": 2, "d": 0, "e": "5.50", "wd": 0, "nb": 0},
          {"playerId": 1205, "ov": "9.1", "maid": 1, "r": 47, "w": 2, "d": 0, "e": "5.13", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1502, "r": 33, "w": 1, "bp": {"over": 8, "ball": 2, "innings": 2}},
          {"playerId": 1503, "r": 160, "w": 2, "bp": {"over": 33, "ball": 6, "innings": 2}}
        ],
        "extras": {"wideRuns": 7, "legByeRuns": 2, "noBallRuns": 0, "byeRuns": 1, "penaltyRuns": 0}
      }
    }
  ]
});
